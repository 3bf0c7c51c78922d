package jc

/** A book row read only to be turned into an empty placeholder entity. */
class BookStub
