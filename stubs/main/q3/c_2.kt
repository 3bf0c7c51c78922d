// Stand-in for Glide's transition type (shrunk name).
package q3

interface c_2
