package app.framework.common.ui.reader_group.payment

/** The channel row's spacing, under the name the reader's payment dialog builds it by. */
typealias PaymentChannelsCallback = PaymentListSpacingDecoration
