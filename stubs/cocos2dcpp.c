/* Stand-in for the native library cocos2dcpp (the C++ game and engine): empty, so that it loads. */
