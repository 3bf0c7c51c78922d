// Stand-in for Crashlytics' file store (shrunk name): c is its files directory.
package g9

class c_2(@JvmField val c: Any?)
