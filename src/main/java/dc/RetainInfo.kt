package dc

/** The retain offer of the payment page, whether it may be offered and what it charges. */
typealias RetainInfo = app.feedback.data.RetainPayload
