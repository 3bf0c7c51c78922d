package app.feedback.data

/** The invite details an InviteEvent may carry; no reader takes a field of it yet. */
class InviteData
