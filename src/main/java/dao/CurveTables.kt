package dao

import curves.CurveParameters
import java.security.AlgorithmParameters
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECParameterSpec

/** The parameters of the curves a JSON web key names (P-256, P-384, P-521), from the platform's EC provider. */
object CurveTables {
    private val standardNames = mapOf("P-256" to "secp256r1", "P-384" to "secp384r1", "P-521" to "secp521r1")

    @JvmStatic
    fun getByName(name: String?): CurveParameters {
        val standardName = standardNames[name] ?: throw IllegalArgumentException("Unsupported curve: $name")
        val parameters = AlgorithmParameters.getInstance("EC")
        parameters.init(ECGenParameterSpec(standardName))
        val spec = parameters.getParameterSpec(ECParameterSpec::class.java)
        return CurveParameters(spec.curve, spec.generator, spec.order)
    }
}
