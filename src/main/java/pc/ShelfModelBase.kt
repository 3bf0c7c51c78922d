package pc

/** An entry of the cloud shelf: a book or a folder of books. */
interface ShelfModelBase
