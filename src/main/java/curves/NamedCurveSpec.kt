package curves

import java.math.BigInteger
import java.security.spec.ECParameterSpec
import java.security.spec.ECPoint
import java.security.spec.EllipticCurve

/** EC domain parameters that remember the JWK curve name they were looked up by (the NIST curves have cofactor 1). */
class NamedCurveSpec(val name: String?, curve: EllipticCurve, generator: ECPoint, order: BigInteger) :
    ECParameterSpec(curve, generator, order, 1)
