package dc

/** The serial number of a book's last published chapter, as the server sends it ([serialNumber]; may be empty). */
class ChapterSerial(val serialNumber: String)
