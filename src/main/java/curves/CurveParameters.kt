package curves

import java.math.BigInteger
import java.security.spec.ECPoint
import java.security.spec.EllipticCurve

/** A named elliptic curve's field equation, base point and the order of that point. */
class CurveParameters(val curve: EllipticCurve, val generator: ECPoint, val order: BigInteger)
