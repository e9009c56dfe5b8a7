package com.lantarex.tt
