package model

/** A completed store order to acknowledge on its payment channel: the server's payment result, with the purchase it completed. */
typealias PaymentOrderResult = domain.PaymentResult
