package guide

/** Told of each group a guide shows and of its end (kind 0: the Me tab's guide, which only logs them). */
class GuideStepListener(val builder: GuideBuilder, val kind: Int) {
    var shownSteps = 0
        private set

    fun onStep(index: Int) {
        shownSteps = index + 1
    }

    fun onDismiss() {
        android.util.Log.d("GuideStepListener", "guide $kind closed after $shownSteps steps")
    }
}
