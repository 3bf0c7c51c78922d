package reader

/** What a payment page hands its actions to; PaymentChapterItem passes it on to each page it builds. */
interface PaymentPageCallback
