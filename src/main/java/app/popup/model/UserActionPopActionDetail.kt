/*
 * Describes one server-configured popup action: its text, image, time window, weight, loop
 * settings, the cancel and confirm tap areas, attached books and targeting fields.
 */
package app.popup.model

data class UserActionPopActionDetail(
    val id: Int,
    val title: String,
    val desc: String,
    val action: String,
    val actionName: String,
    val startTime: Long,
    val endTime: Long,
    val updateTime: Long,
    val image: String,
    val popupWeight: Int,
    val isLoop: Int,
    val loopTime: Int,
    val showType: Int,
    val cancelRectF: FloatArray,
    val confirmRectF: FloatArray,

    val books:ArrayList<Any>,

    val popPosition : String,
    val actionCondition : String,
    val actionConditionNum : String,
    val eventId: String,
    val groupId: String,
) {
    /**
     * Overridden because the generated toString would print the two FloatArrays as references;
     * contentToString prints their elements. The generated equals and hashCode still compare those
     * arrays by reference.
     */
    override fun toString(): String {
        return "UserActionPopActionDetail(id=$id, title=$title, desc=$desc, action=$action, actionName=$actionName, startTime=$startTime, endTime=$endTime, updateTime=$updateTime, image=$image, popupWeight=$popupWeight, isLoop=$isLoop, loopTime=$loopTime, showType=$showType, cancelRectF=${cancelRectF.contentToString()}, confirmRectF=${confirmRectF.contentToString()}, books=$books, popPosition=$popPosition, actionCondition=$actionCondition, actionConditionNum=$actionConditionNum, eventId=$eventId, groupId=$groupId)"
    }

    /** The confirm button's deep link, which the server sends as action. */
    val link: String get() = action
}
