// Stand-in for PageIndicatorView (com.rd, not served here): the animation names (the stand-in draws no animation).
package com.rd.animation.type;

public enum AnimationType { NONE, COLOR, SCALE, WORM, SLIDE, FILL, THIN_WORM, DROP, SWAP, SCALE_DOWN }
