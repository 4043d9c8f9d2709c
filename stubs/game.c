/* Stand-in for the game's native library "game" (the Cocos2d-x engine and the Lua scripts), which
 * this repository does not hold. Qh360Activity loads it when the class loads; it holds nothing. */
