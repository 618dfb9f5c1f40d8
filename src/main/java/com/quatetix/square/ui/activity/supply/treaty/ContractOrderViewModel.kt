package com.quatetix.square.ui.activity.supply.treaty

import app.supply.back.StringBackViewModel

// The contract-order search screen's view model: the search text it posts back (postBack).
typealias ContractOrderViewModel = StringBackViewModel
