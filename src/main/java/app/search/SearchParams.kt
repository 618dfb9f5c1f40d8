package app.search

// GoodsFragment's name for the search conditions SearchViewModel posts.
typealias SearchParams = ProductSearchEntity
