package app.base.recycler

// The same adapter as com.quatetix.common.recycler.AbsBaseAdapter, named from this package.
typealias AbsBaseAdapter<T, VH> = com.quatetix.common.recycler.AbsBaseAdapter<T, VH>
typealias AbsFactory = AbsWrapper.AbsFactory
typealias SimpleBaseAdapter<T, VH> = com.quatetix.common.recycler.SimpleBaseAdapter<T, VH>
typealias SimpleBaseViewHolder<T> = com.quatetix.common.recycler.SimpleBaseViewHolder<T>
