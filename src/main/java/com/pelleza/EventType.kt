package com.pelleza

enum class EventType { TRACK }
