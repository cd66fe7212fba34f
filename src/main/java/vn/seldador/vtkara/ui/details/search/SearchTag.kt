/*
 * Holds one search-history entry: a numeric id and its tag text.
 */
package vn.seldador.vtkara.ui.details.search

data class SearchTag(var id: Int, var tag: String)
