package com.plaid

import com.plaid.linkbase.models.configuration.LinkConfiguration

/**
 * The configuration this Link was opened with; null when the activity was only reopened with an
 * error.
 */
internal class LinkStateStore(val configuration: LinkConfiguration?)
