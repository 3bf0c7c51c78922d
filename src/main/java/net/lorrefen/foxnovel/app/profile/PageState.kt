package net.lorrefen.foxnovel.app.profile

/**
 * What a profile change reports on NickViewModel.messageSubject: UpdateSuccess or ProfileError.
 */
abstract class PageState

class UpdateSuccess : PageState()
