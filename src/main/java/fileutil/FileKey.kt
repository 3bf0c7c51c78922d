package fileutil

/** The key a file of the offline web package is kept under: its name without any folder. */
fun fileKey(name: String): String = name.substringAfterLast('/')
