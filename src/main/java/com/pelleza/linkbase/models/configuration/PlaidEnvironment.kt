package com.pelleza.linkbase.models.configuration

enum class PlaidEnvironment { SANDBOX, DEVELOPMENT, PRODUCTION }
