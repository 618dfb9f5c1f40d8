package com.quatetix.centre.ui.order.evaluation

// The goods reviews screen names these from its own package; they stand in app.order.evaluation.
typealias EvaluateViewModel = app.order.evaluation.EvaluateViewModel
typealias EvaluationFragment = app.order.evaluation.EvaluationFragment
typealias GoodsEvaluationKeywordAdapter = app.order.evaluation.EvaluationKeywordAdapter
typealias FragmentPagerSimpleAdapter = app.order.evaluation.EvaluationPagerAdapter
