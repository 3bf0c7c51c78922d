/*
 * Declares an empty final class with no fields or methods.
 */
package net.lorrefen.foxnovel.app.ranking;

public final class RankingHolder {}
