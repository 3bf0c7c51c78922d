package domain

/** The monthly cards on sale and the cards the user holds. */
data class MonthCardProduct(val monthlyCards: List<MonthlyCardList>, val cards: List<CardList>)
