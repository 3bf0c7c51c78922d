package listener

import app.feedback.data.PaymentChannel

/**
 * An action on the reader's payment page: its code (13 buy, 33 banner, ...), the item it is about,
 * whether auto-unlock is checked, whether the price is the whole book's (balance type 4), the
 * selected channel and the id of the channel the page opened with.
 */
typealias PaymentActionListener = (Int, Any?, Boolean, Boolean, PaymentChannel?, String?) -> Unit
