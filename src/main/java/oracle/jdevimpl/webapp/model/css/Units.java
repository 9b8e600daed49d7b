/*
 * Converts a numeric CSS value from one unit to another with static factors: absolute lengths pass
 * through picas as a common unit, pixels pass through points using a pixels-per-inch setting, and
 * time and frequency convert only between their two units.
 */
package oracle.jdevimpl.webapp.model.css;

import oracle.jdevimpl.webapp.model.css.dom.CSSPrimitiveValueTypes;

public class Units implements CSSPrimitiveValueTypes
{
  private static final int _mPointPerInch = 72;
  private static int _mPixelPerInch = 96;
  public static final float _mScaleUserSpace = 1.0f;
  private static float _mScreenResolution = (float)_mPointPerInch / _mPixelPerInch;
  private static final short USER_SPACE_UNIT = 0x05;
  
  /**
   * Static and shared, so this changes every later pixel conversion; the points-per-pixel factor
   * is recomputed with it, e.g. 96 gives 72/96 = 0.75.
   */
  public static void setPixelPerInch(int coef)
  {
    _mPixelPerInch = coef;
    _mScreenResolution = (float)_mPointPerInch / _mPixelPerInch;
  }
  public static int getPixelPerInch()
  {
    return _mPixelPerInch;
  }
  
  public static float translateValue( float fValue, short primitiveType, short unitType )
  {
    float rValue = fValue;
    
    switch(primitiveType)
    {
      // Numbers and angles come back unchanged, whatever the target unit.
      case CSS_NUMBER:
      case CSS_DEG:
      case CSS_RAD:
      case CSS_GRAD:
        break;
      case CSS_EMS:
      case CSS_EXS:
        throw new IllegalArgumentException();
      // Pixels become points first: 96px is 72pt, then 6pc, which picasToUnit scales to the
      // target, e.g. 1in.
      case CSS_PX:
        rValue = fValue * _mScreenResolution;
        rValue = unitToPicas(rValue, CSS_PT);
        rValue = picasToUnit(rValue, unitType);
        break;
      case CSS_IN:
      case CSS_CM:
      case CSS_MM:
      case CSS_PC:
      case CSS_PT:
        rValue = unitToPicas(fValue, primitiveType);
        rValue = picasToUnit(rValue, unitType);
        break;
      // Only a seconds target divides by 1000, so 1500ms gives 1.5; any other target, including ms
      // itself, returns the input unchanged, and the other time and frequency cases follow the
      // same pattern.
      case CSS_MS:
        rValue = fValue / 1000;
        if(unitType != CSS_S)
          return fValue;
        break;
      case CSS_S:
        rValue = fValue * 1000;
        if(unitType != CSS_MS)
          return fValue;
        break;
      case CSS_HZ:
        rValue = fValue / 1000;
        if(unitType != CSS_KHZ)
          return fValue;
        break;
      case CSS_KHZ:
        rValue = fValue * 1000;
        if(unitType != CSS_HZ)
          return fValue;
        break;
      default:
        throw new IllegalArgumentException();
    }
    return rValue;
  }

  private static float unitToPicas(float v, short unitType)
  {
    
    // The cases have no breaks, so each step moves one unit closer to picas: 2.54cm becomes 1in,
    // then 72pt, then 6pc.
    switch (unitType)
    {
      case CSS_MM:
      if( v != 0 )
        v = v / 10;
      case CSS_CM:
      if( v != 0 )
        v = v / 2.54F;
      case CSS_IN:
      v = v * _mPointPerInch;
      case CSS_PT:
      if( v != 0 )
        v = v / 12;
      case CSS_PC:
      break;
      default:
        throw new IllegalArgumentException();
    }
    return v;
  }
  
  private static float picasToUnit(float v, short unitType)
  {
    // Reverses unitToPicas in stages, returning once the target is reached: 6pc is 72pt, then 1in,
    // 2.54cm, 25.4mm; an unlisted target throws.
    if(unitType == CSS_PC)
    {
      return v;
    }
    // User space unit type
    if(unitType == 26)
    {
      // Type code 26 is converted as USER_SPACE_UNIT and then multiplied by _mScaleUserSpace,
      // which is 1.0.
      v = picasToUnit(v, USER_SPACE_UNIT);
      return v * _mScaleUserSpace;
    }
    
    v = v * 12;
    if(unitType == CSS_PT)
    {
      return v;
    }

    if (unitType == CSS_PX)
    {
      if( v != 0 )
      v = v / _mScreenResolution;
      return v;
    }
    
    if( v != 0 )
      v = v / _mPointPerInch;
    
    if(unitType == CSS_IN)
    {    
      return v;
    }
    
    v = v * 2.54F;
    if(unitType == CSS_CM)
    {   
      return v;
    }
    
    v = v * 10;
    if(unitType == CSS_MM)
    {    
      return v;
    }
    throw new IllegalArgumentException();
  }
}
