package nb

/** How the reader turns its pages. */
interface PageRender

/** Turns pages without an animation. */
class NoneAnimRender : PageRender
