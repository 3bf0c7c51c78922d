package cache

import app.cache.TaggedHolder

/** A store slot holding one part (cache, client or source); the repositories read it back as TaggedHolder.value. */
fun SourceHolder(value: Any?): TaggedHolder = TaggedHolder(value, 0)
