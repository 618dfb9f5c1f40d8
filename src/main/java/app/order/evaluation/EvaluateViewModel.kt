package app.order.evaluation

import app.media.MediaViewModel

/**
 * Adds nothing of its own; the fragment only uses its inherited error stream.
 */
class EvaluateViewModel :
    MediaViewModel()
