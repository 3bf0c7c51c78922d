package app.feedback.data

import com.squareup.moshi.JsonClass

/** One ad of the web view ad rotation; no reader takes a field of it yet. */
@JsonClass(generateAdapter = true)
class WebViewAdBean
