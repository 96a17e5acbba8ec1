package app.listener

/**
 * The folder video screen as its adapter holds it.
 */
interface FolderActionListener
