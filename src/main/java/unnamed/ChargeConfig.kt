package unnamed

/** The stored settings of the charging animation (kept as JSON by ChargeManager). */
class ChargeConfig
