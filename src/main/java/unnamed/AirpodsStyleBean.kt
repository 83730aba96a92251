package unnamed

/** An entry of the AirPods style list (AirpodsStyleAdapter): the same item the loader gives the screen. */
typealias AirpodsStyleBean = WidgetItem
