package app.base

/**
 * Common base of the repositories the StateController holds (TokenManager, CardListLoader). It
 * adds no members of its own; subclasses carry their state and calls.
 */
abstract class BaseRepository
