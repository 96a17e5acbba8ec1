package app.bundle

/** Gives the view-model store of a back-stack entry (Navigation's NavViewModelStoreProvider). */
interface w_2
