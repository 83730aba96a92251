package unnamed

/** The request body of the sound categories call: the same "data"-wrapped JSON body as [Base64JsonRequestBody]. */
typealias ParamsBody = Base64JsonRequestBody
