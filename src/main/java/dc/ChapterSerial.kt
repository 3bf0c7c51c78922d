package dc

/** The serial number of a book's last published chapter, as the server sends it ([a]; may be empty). */
class ChapterSerial(val a: String)
