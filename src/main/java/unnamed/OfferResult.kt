package unnamed

/** The outcome of offering an element to a waiting receiver (see ElementQueue). */
interface OfferResult
