package app.cssref.data.model

/**
 * One row of the cssref table, with the columns in the order CssRefDbHelper.findReference reads
 * them. CssRefDbHelper.onCreate makes one TEXT column for every property but id.
 */
class CategoryItem(
    val id: Int,
    @JvmField val title: String,
    val uri: String,
    val description: String,
    val char: String,
    val exampleText: String,
    val defaultValue: String,
    val definitionUsage: String,
    val browsers: String,
    val cssSyntax: String
)
