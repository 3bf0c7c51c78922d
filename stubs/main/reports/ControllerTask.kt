// Stand-in for Crashlytics' settings continuation (the SDK isn't served): the controller it acts on.
package reports

class ControllerTask(@JvmField val controller: Any?)
