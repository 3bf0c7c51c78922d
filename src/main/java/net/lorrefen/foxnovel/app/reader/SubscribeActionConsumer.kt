package net.lorrefen.foxnovel.app.reader

import app.feedback.data.ActBanner

internal class SubscribeActionConsumer(viewModel: SubscribeViewModel) : (ActBanner) -> (Unit) by ({
        // Handling always fails with a NullPointerException.
        throw NullPointerException()
})
