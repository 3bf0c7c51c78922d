package model

import app.feedback.data.Book

/** The books the user gets update reminders for, as listReminderBooks hands them on. */
data class ReminderBookList(val books: List<Book>)
