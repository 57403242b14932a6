package app.util

/** A list view of an ObjectArrayList: only its type is used. */
class ObjectArrayListView
