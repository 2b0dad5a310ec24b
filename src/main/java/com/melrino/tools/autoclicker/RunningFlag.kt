package com.melrino.tools.autoclicker

/**
 * 连点器的运行标识
 */
var running = false
