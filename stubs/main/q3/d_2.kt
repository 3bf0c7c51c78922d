// Stand-in for Glide's transition factory (shrunk name): c builds the transition for a data source.
package q3

import com.bumptech.glide.load.DataSource

interface d_2 {
    fun c(source: DataSource, isFirstResource: Boolean): c_2
}
