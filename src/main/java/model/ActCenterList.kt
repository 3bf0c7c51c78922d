package model

import app.feedback.data.ActCenterInfo

/** A page of the activity centre: its activities and the cursor of the next page. */
data class ActCenterList(val list: List<ActCenterInfo>, val cursor: Int)
