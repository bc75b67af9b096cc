/*
 * Five nullable band values, each starting at 750 until set.
 */
package com.pelnotra.music.data.settings

class BandLevels {
    var band0: Int? = 750
    var band1: Int? = 750
    var band2: Int? = 750
    var band3: Int? = 750
    var band4: Int? = 750

}
