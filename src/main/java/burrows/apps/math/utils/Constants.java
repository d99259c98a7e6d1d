/*
 * Gathers the app's shared static data: physical constants, screen and menu settings, filter
 * state, four tables that describe 60 equations, and the text and images for six tutorial pages.
 * The equation tables are search, markup, equations and names, and they are linked only by
 * position, so entry n of each belongs to the same equation. The tutorial content is keyed by the
 * six titles in CONTENT. tutorial_text and tutorial_imgs each build a fresh map under those same
 * keys, and the image map needs a Context to load its drawables. The non-final fields tablet,
 * filter, spinner_list and saveFilterPositionFilter are process-wide state that any class may read
 * or overwrite.
 */
package burrows.apps.math.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import burrows.apps.math.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so callers read them as Constants.name with no instance. The mutable
 * statics are not synchronized, so writes from more than one thread have no ordering guarantee.
 */
public class Constants {
	/*
	 * This class holds strings and constants
	 * used throughout the program.
	 */
	//Menu key identifier
    public static final String menuKey = "sHasPermanentMenuKey";
    //menu items
    public static final String[] menuItems = {"Home","Favorites","Recently Used"};
    /**
     * Pi to five decimal places, held apart from Math.PI. The two differ by about 2.65e-6, so a
     * result computed with this value can disagree with one computed with Math.PI around the sixth
     * significant digit.
     */
    public static final double pi = 3.14159;
    /**
     * Starts false and is non-final. Because it is static, a single assignment anywhere is seen by
     * every class for the rest of the process.
     */
    public static boolean tablet = false;
    /**
     * A bare int that nothing in this class converts, so its unit is whatever the code reading it
     * assumes.
     */
    public static final int buttonHeight = 48;
    /**
     * Kept as a fraction, not a percent: 0.75 rather than 75, so multiplying a size by it gives
     * three quarters of that size.
     */
    public static final double slidingPercent = 0.75;
    //Constants
    public static final double gravitational_constant = 6.67384*Math.pow(10,-11);
    /**
     * Speed of light in metres per second. The integer is below 2^53, so the double holds it
     * exactly.
     */
    public static final double speed_light = 299792458;
    /**
     * Molar gas constant in joules per mole per kelvin, kept to five decimal places.
     */
    public static final double gas_law_constant = 8.31446;
    /**
     * Vacuum permittivity in farads per metre, built from a mantissa and a power of ten in the
     * same way as gravitational_constant.
     */
    public static final double epsilon = 8.85419 * Math.pow(10,-12);
    /**
     * Standard gravity in metres per second squared. This is the defined value, not a measured
     * one.
     */
    public static final double gravity = 9.80665;
    /**
     * Coulomb's constant, which equals 1/(4π·epsilon). With epsilon above, 4π × 8.85419e-12 ≈
     * 1.11265e-10, and its reciprocal is ≈ 8.98755e9, so the two fields agree to the digits kept.
     */
    public static final double coulumbs_constant = 8.98755 * Math.pow(10,9);
    /**
     * Avogadro's number, per mole, built from a mantissa times a power of ten like the other large
     * and small constants.
     */
    public static final double avogadros_number = 6.02214 * Math.pow(10,23);
    /**
     * Non-final and starts at 0. Any reader sees whatever value was last written to it anywhere in
     * the process.
     */
    public static int filter = 0;
    /**
     * Copied into a new ArrayList because Arrays.asList returns a fixed-size list whose add and
     * remove throw UnsupportedOperationException, and the copy allows entries to be added or
     * removed. Index 0 is "View All" and indexes 1 to 6 are the six category names.
     */
    public static List<String> spinner_list = new ArrayList<String>(Arrays.asList("View All","Geometry","Physics","Chemistry","Vector Operations","Matrix Operations","System of Equations"));
    /**
     * Starts at 0 like filter but is a separate field, so writing one leaves the other unchanged.
     */
    public static int saveFilterPositionFilter = 0;
    /**
     * 
     * EQUATIONS
     * 
     * */
    public static final String[] search = {
    	"h=sqrt(a^2,+,b^2),a=sqrt(h^2,-,b^2),b=sqrt(h^2,-,a^2),h=Hypotenuse,a=Side1,b=Side2,Pythagorean,theorem",
    	"p=4*s,s=p/4,p=Permiter,of,the,Square,s=Length,of,Sides",
    	"p=(2*w)+(2*l),l=(p-(2*w))/2,w=(p-(2*l))/2,p=Permiter,of,the,Rectangle,l=Length,w=Width",
    	"c=PI*d,d=c/PI,c=Circumference,d=Diameter,circle",
    	"c=2*PI*r,r=c/(2*PI),c=Circumference,r=Radius,circle",
    	"a=PI*r^2,r=sqrt(a/PI),a=Area,of,the,Circle,r=Radius",
    	"a=.5*b*h,b=(2*a)/h,h=(2*a)/b,a=Area,b=Base,h=Height",
    	"a=w*h,w=a/h,h=a/w,a=Area,w=Width,h=Height",
    	"a=.5*(b+c)*h,b=2*(a/h)-c,c=2*(a/h)-b,h=(2*a)/(b+c),a=Area,b=Base,c=Base,h=Height",
    	"a=(5/2)*s*b,s=(a/b)*(2/5),b=(a/s)*(2/5),a=Area,s=Length,of,Sides,b=Apothem,pentagon",
    	"a=((3*sqrt(3))/2)*s^2,s=sqrt(a*(2/(sqrt(3)*3))),a=Area,s=Length,of,Sides,hexagon",
    	"a=b^2,b=sqrt(a),a=Area,b=Length,of,Side",
    	"v=a^3,a=v^(1/3),v=Volume,a=Length,of,Edge,cube",
    	"v=PI*(r^2)*h,h=v/(PI*(r^2)),r=sqrt(v/(PI*h)),v=Volume,of,the,Cylinder,r=Radius,h=Height",
    	"v=l*w*h,l=v/(w*h),w=v/(l*h),h=v/(l*w),v=Volume,of,the,Rectangular,Prism,l=Length,w=Width,h=Height",
    	"v=(1/3)*a*h,a=3*(v/h),h=3*(v/a),v=Volume,of,the,Pyramid,a=Area,of,the,Base,h=Height",
    	"v=PI*(r^2)*h*(1/3),r=sqrt(v/(PI*h)),h=v/(PI*(r^2)),v=Volume,of,the,Cone,h=Height,r=Radius,of,the,Base",
    	"v=(4/3)*(PI*r^3),r=((3/4)*(v/PI))^(1/3),v=Volume,of,the,Sphere,r=Radius",
    	"a=6*(b^2),b=sqrt(a/6),a=Surface,Area,of,the,Cube,b=Length,of,Edge",
    	"a=(2*PI*(r^2))+(2*PI*r*h),r=((-2*PI*h)+sqrt(((4*(PI*h)^2)+(8*PI*a))))/(4*PI),h=(a/(2*PI*r))-r,a=Surface,Area,of,the,Cylinder,h=Height,r=Radius,of,the,Base",
    	"a=(2*w*h)+(2*h*l)+(2*w*l),l=(a-(2*h*w))/(2*h+2*w),w=(a-(2*h*l))/(2*h+2*l),l=(a-(2*h*l))/(2*h+2*w),h=(a-(2*w*l))/(2*l+2*w),a=Surface,Area,of,the,Rectangular,Prism,l=Length,w=Width,h=Height",
    	"a=(PI*r*s)+(PI*r^2),r=((-1*PI*s)+sqrt(((PI*s)^2)+(4*PI*s)))/(2*PI),s=(a-(PI*r^2))/(PI*r*s),a=Surface,Area,of,Cone,r=Radius,of,the,Base,s=Length,of,the,Side,of,the,Cone",
    	"a=4*PI*(r^2),r=sqrt(a/(4*PI)),a=Surface,Area,of,the,Sphere,r=Radius",
    	"t_=asin(o/h),o=sin(t_)*h,h=o/sin(t_),t_=Angle,o=Opposite,h=Hypotenuse",
    	"t_=acos(a/h),a=cos(t_)*h,h=a/cos(t_),t_=Angle,a=Adjacent,h=Hypotenuse",
    	"t_=atan(o/a),o=tan(t_)*a,a=o/tan(t_),t_=Angle,o=Opposite,a=Adjacent",
    	"f=ma,f=m*a,m=f/a,a=f/m,f=Force,m=Mass,a=Acceleration",
    	"v=d/t,d=v*t,d=vt,t=d/v,v=Velocity,d=Distance,t=Time",
    	"pe=mgh,p=m*g*h,m=p/(g*h),h=p/(g*m),p=Potential,Energy,m=Mass,h=Height",
    	"f=(G*a*b)/(r^2),a=(r^2*f)/(G*b),b=(r^2*f)/(G*a),r=sqrt((G*a*b)/(f)),f=Force,a=Mass,of,Object,1,b=Mass,of,Object,2,r=Distance,Between,the,Objects",
    	"f=q*v*b*sin(a_),q=f/(v*b*sin(a_)),v=f/(q*b*sin(a_)),b=f/(q*v*sin(a_)),a_=asin(f/(q*v*b)),f=Force,on,the,Particle,q=Charge,of,the,Particle,v=Velocity,of,the,Particle,b=Magnetic,Field,a_=Angle,Between,Particle,and,the,Magnetic,Field",
    	"f=(K*a*b)/(r^2),a=(r^2*f)/(K*b),b=(r^2*f)/(K*a),r=sqrt((K*a*b)/(f)),f=Force,a=Charge,of,Particle,1,b=Charge,of,Particle,2,r=Distance,Between,the,Particles",
    	"f=q/E,q=f*E,f=Electric,Flux,q=Total,Charge",
    	"v=i*r,i=v/r,r=v/i,v=Voltage,i=Current,r=Resistance",
    	"p=(i^2)*r,i=sqrt(p/r),r=p/(i^2),p=Electrical,Power,i=Current,r=Resistance",
    	"p=i*v,i=p/v,v=p/i,p=Electrical,Power,i=Current,v=Voltage",
    	"p=(v^2)/r,v=sqrt(p*r),r=(v^2)/p,p=Electrical,Power,v=Voltage,r=Resistance",
    	"ke=.5mv^2,k=.5*m*(v^2),m=(2*k)/m,v=sqrt((2*k)/m),k=Kinetic,Energy,m=Mass,Velocity",
    	"a=v/t,v=a*t,t=v/a,a=Acceleration,v=Change,in,Velocity,t=Change,in,Time",
    	"w=m*g,m=w/g,w=Weight,m=Mass",
    	"a=(v^2)/r,r=(v^2)/a,v=sqrt(a*r),a=Centripetal,Acceleration,v=Velocity,r=Radius",
    	"p=m*v,m=p/v,v=p/m,p=Momentum,m=Mass,v=Velocity",
    	"ke=.5iv^2,k=.5*i*(v^2),m=(2*k)/i,v=sqrt((s*k)/i),k=Rotational,Kinetic,Energy,i=Moment,of,Inertia,v=Angular,Velocity",
    	"l=i*w,i=l/w,w=l/i,l=Angular,Momentum,i=Moment,of,Inertia,w=Angular,Velocity",
    	"p=f/a,f=p*a,a=f/p,p=Pressure,f=Force,a=Area",
    	"c=q/v,q=c*v,v=q/c,c=Capacitance,q=Charge,v=Potential,Difference",
    	"e=m*c^2,m=e/c^2,e=Energy,m=Mass,Speed,of,LightMass\uFFFDenergy,equivalence,Mass,energy,equivalence",
    	"d=m/v,m=dv,m=d*v,v=m/d,d=Density,m=Mass,v=Volume",
    	"pv=nRt,p=(n*R*t)/v,v=(n*R*t)/p,n=(p*v)/(R*t),t=(p*v)/(R*n),p=Pressure,v=Volume,n=Number,of,Moles,t=Temperature",
    	"q=m*c*t,t=q/(m*c),c=q/(m*t),m=q/(c*t),q=Heat,Transferred,t=Temperature,Difference,s=Specific,Heat,m=Mass",
    	"k=c+273,c=k-273,k=Temperature,in,Kelvin,c=Temperature.in,Celcius,convert",
    	"o=m/v,m=o*v,v=m/o,o=Molarity,m=Moles,v=Volume",
    	"Molecules=mol\timesN_{A},m=A*l,l=m/A,m=Number,of,Molecules,l=Number,of,Moles",
    	"Vector,Dot,Product",
    	"Vector,Cross,Product",
    	"Angle,Between,2,Vectors",
    	"Magnitude,of,a,Vector",
    	"Matrix,Multiplication",
    	"Matrix,Determinant",
    	"System,of,Equations"
    };
    /**
     * Display markup for each equation, with backslashes doubled to satisfy Java string escaping,
     * so "\\pi" reaches the renderer as \pi. Entries 54 to 60 use \space between words because
     * plain spaces would not survive as typed. Entry order must stay aligned with search, equations
     * and names.
     */
    public static final String[] markup ={"a^{2}+ b^{2}= c^{2}","p=4s","p=2l+2w","C=\\pi d","C=2\\pi r","a= \\pi r^2","A=\\frac{1}{2}bh","A=w \\times h","A=\\frac{1}{2}(a+b)h","A=\\frac{5}{2}sa","A=\\frac{3\\sqrt{3}}{2}s^2","A=a^{2}","V=a^3"
    ,"V=\\pi r^{2}h","V=lwh","V=\\frac{1}{3}Ah","V=\\frac{1}{3}\\pi r^2h","V=\\frac{4}{3}\\pi r^3","A=6a^2","A=2\\pi r^2 + 2\\pi rh","A=2wh+2hl+2wl","A=\\pi rs+\\pi r^2","A=4\\pi r^2"
    ,"sin(\\theta) = \\frac{Opposite}{Hypotenuse}","cos(\\theta) = \\frac{Adjacent}{Hypotenuse}","tan(\\theta) = \\frac{Opposite}{Adjacent}","f=ma","v=\\frac{d}{t}","PE=mgh"
    ,"f=G\\frac{m_1m_2}{r^2}","f=qvBsin( \\theta )","f=k_{e}\\frac{q_1q_2}{r^2}","\\Phi = \\frac{q_{in}}{\\varepsilon_{0}}","V=IR","P=I ^{2} R","P=IV","P=\\frac{V^{2}}{R}"
    ,"KE=\\frac{1}{2}mv^{2}","a=\\frac{\\Delta v}{\\Delta t}","w=mg","a_c=\\frac{v^2}{r}","p=mv","K=\\frac{1}{2}I\\omega^2", "L=I\\omega","p=\\frac{f}{A}"
    ,"C=\\frac{Q}{V}","E=mc^2","d=\\frac{m}{v}","pv=nRt","q=mc\\Delta T","K=C+273","M=\\frac{mol}{v}","Molecules=mol\\times N_{A}", "Vector\\space Dot\\space Product"
    ,"Vector\\space Cross\\space Product","Angle\\space Between\\space 2\\space Vectors","Magnitude\\space of\\space a\\space Vector","Matrix\\space Multiplication","Matrix\\space Determinant","System\\space of\\space Equations"};
    
    
    /**
     * Each row lists the forms of one equation, and the letter before '=' is the variable that
     * form solves for. The rows are numbered 1 to 60 and follow the same order as search, markup and
     * names, which also hold 60 entries each. An equation added or removed in one of the four
     * arrays must be added or removed at the same position in the other three, or every later row
     * will be paired with the wrong equation. Upper-case names such as PI, G, K, E, C, R and A
     * have no entry in the matching names row, so they are never among the listed variables. Rows
     * 54 to 60 hold a single title and no formula.
     */
    public static final String[][] equations = {
		/*1*/ {"h=sqrt(a^2 + b^2)", "a=sqrt(h^2 - b^2)", "b=sqrt(h^2 - a^2)"},
		/*2*/ {"p=4*s", "s=p/4"},
		/*3*/ {"p=(2*w)+(2*l)", "l=(p-(2*w))/2", "w=(p-(2*l))/2"},
		/*4*/ {"c=PI*d", "d=c/PI"},
		/*5*/ {"c=2*PI*r", "r=c/(2*PI)"},
		/*6*/ {"a=PI*r^2", "r=sqrt(a/PI)"},
		/*7*/ {"a=(1/2)*b*h", "b=(2*a)/h", "h=(2*a)/b"},
		/*8*/ {"a=w*h", "w=a/h", "h=a/w"},
		/*9*/ {"a=(1/2)*(b+c)*h", "b=2*(a/h)-c", "c=2*(a/h)-b", "h=(2*a)/(b+c)"},
		/*10*/ {"a=(5/2)*s*b", "s=(a/b)*(2/5)", "b=(a/s)*(2/5)"},
		/*11*/ {"a=((3*sqrt(3))/2)*s^2", "s=sqrt(a*(2/(sqrt(3)*3)))"},
		/*12*/ {"a=b^2", "b=sqrt(a)"},
		/*13*/ {"v=a^3", "a=v^(1/3)"},
		/*14*/ {"v=PI*(r^2)*h", "h=v/(PI*(r^2))", "r=sqrt(v/(PI*h))"},
		/*15*/ {"v=l*w*h", "l=v/(w*h)", "w=v/(l*h)", "h=v/(l*w)"},
		/*16*/ {"v=(1/3)*a*h", "a=3*(v/h)", "h=3*(v/a)"},
		/*17*/ {"v=PI*(r^2)*h*(1/3)", "r=sqrt((3*v)/(PI*h))", "h=(v*3)/(PI*(r^2))"},
		/*18*/ {"v=(4/3)*(PI*r^3)", "r=((3/4)*(v/PI))^(1/3)"},
		/*19*/ {"a=6*(b^2)", "b=sqrt(a/6)"},
		/*20*/ {"a=(2*PI*(r^2))+(2*PI*r*h)", "r=((-2*PI*h)+sqrt(((4*(PI*h)^2)+(8*PI*a))))/(4*PI)", "h=(a/(2*PI*r))-r"},
		/*21*/ {"a=(2*w*h)+(2*h*l)+(2*w*l)", "l=(a-(2*h*w))/(2*h+2*w)", "w=(a-(2*h*l))/(2*h+2*l)", "h=(a-(2*w*l))/(2*l+2*w)"},
		/*22*/ {"a=(PI*r*s)+(PI*r^2)", "r=((-1*PI*s)+sqrt((PI^2*s^2)+(4*PI*a)))/(2*PI)", "s=(a-(PI*r^2))/(PI*r)"},
		/*23*/ {"a=4*PI*(r^2)", "r=sqrt(a/(4*PI))"},
		/*24*/ {"t_=asin(o/h)", "o=sin(t_)*h", "h=o/sin(t_)"},
		/*25*/ {"t_=acos(a/h)", "a=cos(t_)*h", "h=a/cos(t_)"},
		/*26*/ {"t_=atan(o/a)", "o=tan(t_)*a", "a=o/tan(t_)"},
		/*27*/ {"f=m*a", "m=f/a", "a=f/m"},
		/*28*/ {"v=d/t", "d=v*t", "t=d/v"},
		/*29*/ {"p=m*g*h", "m=p/(g*h)", "h=p/(g*m)"},
		/*30*/ {"f=(G*a*b)/(r^2)", "a=(r^2*f)/(G*b)", "b=(r^2*f)/(G*a)", "r=sqrt((G*a*b)/(f))"},
		/*31*/ {"f=q*v*b*sin(a_)", "q=f/(v*b*sin(a_))", "v=f/(q*b*sin(a_))", "b=f/(q*v*sin(a_))", "a_=asin(f/(q*v*b))"},
		/*32*/ {"f=(K*a*b)/(r^2)", "a=(r^2*f)/(K*b)", "b=(r^2*f)/(K*a)", "r=sqrt((K*a*b)/(f))"},
		/*33*/ {"f=q/E", "q=f*E"},
		/*34*/ {"v=i*r", "i=v/r", "r=v/i"},
		/*35*/ {"p=(i^2)*r", "i=sqrt(p/r)", "r=p/(i^2)"},
		/*36*/ {"p=i*v", "i=p/v", "v=p/i"},
		/*37*/ {"p=(v^2)/r", "v=sqrt(p*r)", "r=(v^2)/p"},
		/*38*/ {"k=(1/2)*m*(v^2)", "m=(2*k)/(v^2)", "v=sqrt((2*k)/m)"},
		/*39*/ {"a=v/t", "v=a*t", "t=v/a"},
		/*40*/ {"w=m*g", "m=w/g"},
		/*41*/ {"a=(v^2)/r", "r=(v^2)/a", "v=sqrt(a*r)"},
		/*42*/ {"p=m*v", "m=p/v", "v=p/m"},
		/*43*/ {"k=(1/2)*i*(v^2)", "i=(2*k)/(v^2)", "v=sqrt((2*k)/i)"},
		/*44*/ {"l=i*w", "i=l/w", "w=l/i"},
		/*45*/ {"p=f/a", "f=p*a", "a=f/p"},
		/*46*/ {"c=q/v", "q=c*v", "v=q/c"},
		/*47*/ {"e=m*C^2", "m=e/(C^2)"},
		/*48*/ {"d=m/v", "m=d*v", "v=m/d"},
		/*49*/ {"p=(n*R*t)/v", "v=(n*R*t)/p", "n=(p*v)/(R*t)", "t=(p*v)/(R*n)"},
		/*50*/ {"q=m*c*t", "t=q/(m*c)", "c=q/(m*t)", "m=q/(c*t)"},
		/*51*/ {"k=c+273", "c=k-273"},
		/*52*/ {"o=m/v", "m=o*v", "v=m/o"},
		/*53*/ {"m=A*l", "l=m/A"},
		/*54*/ {"Vector Dot Product"},
		/*55*/ {"Vector Cross Product"},
		/*56*/ {"Angle Between 2 Vectors"},
		/*57*/ {"Magnitude of a Vector"},
		/*58*/ {"Matrix Multiplication"},
		/*59*/ {"Matrix Determinant"},
		/*60*/ {"System of Equations"},
    };
    /**
     * Each entry is "letter=description". The letter matches the left-hand variable of a form in
     * the equations row with the same number, so a letter renamed in one array has to be renamed in
     * the other. Rows 54 to 60 carry one label with no '=' sign, like their equations rows.
     */
    public static final String[][] names = {
		/*1*/ {"h=Hypotenuse", "a=Side 1", "b=Side 2"},
		/*2*/ {"p=Perimeter of the Square", "s=Length of Sides"},
		/*3*/ {"p=Perimeter of the Rectangle", "l=Length", "w=Width"},
		/*4*/ {"c=Circumference", "d=Diameter"},
		/*5*/ {"c=Circumference", "r=Radius"},
		/*6*/ {"a=Area of the Circle", "r=Radius"},
		/*7*/ {"a=Area of the Triangle", "b=Base", "h=Height"},
		/*8*/ {"a=Area of the Rectangle", "w=Width", "h=Height"},
		/*9*/ {"a=Area of the Trapezoid", "b=Base 1", "c=Base 2", "h=Height"},
		/*10*/ {"a=Area of the Pentagon", "s=Length of Sides", "b=Apothem"},
		/*11*/ {"a=Area of the Hexagon", "s=Length of Sides"},
		/*12*/ {"a=Area of the Square", "b=Length of Side"},
		/*13*/ {"v=Volume of the Cube", "a=Length of Edges"},
		/*14*/ {"v=Volume of the Cylinder", "r=Radius", "h=Height"},
		/*15*/ {"v=Volume of the Rectangular Prism", "l=Length", "w=Width", "h=Height"},
		/*16*/ {"v=Volume of the Pyramid", "a=Area of the Base", "h=Height"},
		/*17*/ {"v=Volume of the Cone", "h=Height", "r=Radius of the Base"},
		/*18*/ {"v=Volume of the Sphere", "r=Radius"},
		/*19*/ {"a=Surface Area of the Cube", "b=Length of Edge"},
		/*20*/ {"a=Surface Area of the Cylinder", "h=Height", "r=Radius of the Base"},
		/*21*/ {"a=Surface Area of the Rectangular Prism", "l=Length", "w=Width", "h=Height"},
		/*22*/ {"a=Surface Area of Cone", "r=Radius of the Base", "s=Length of the Side of the Cone"},
		/*23*/ {"a=Surface Area of the Sphere", "r=Radius"},
		/*24*/ {"t_=Angle", "o=Opposite", "h=Hypotenuse"},
		/*25*/ {"t_=Angle", "a=Adjacent", "h=Hypotenuse"},
		/*26*/ {"t_=Angle", "o=Opposite", "a=Adjacent"},
		/*27*/ {"f=Force", "m=Mass", "a=Acceleration"},
		/*28*/ {"v=Velocity", "d=Distance", "t=Time"},
		/*29*/ {"p=Potential Energy", "m=Mass", "h=Height"},
		/*30*/ {"f=Force", "a=Mass of Object 1", "b=Mass of Object 2", "r=Distance Between the Objects"},
		/*31*/ {"f=Force on the Particle", "q=Charge of the Particle", "v=Velocity of the Particle", "b=Magnetic Field", "a_=Angle Between Particle and the Magnetic Field"},
		/*32*/ {"f=Force", "a=Charge of Particle 1", "b=Charge of Particle 2", "r=Distance Between the Particles"},
		/*33*/ {"f=Electric Flux", "q=Total Charge"},
		/*34*/ {"v=Voltage", "i=Current", "r=Resistance"},
		/*35*/ {"p=Electrical Power", "i=Current", "r=Resistance"},
		/*36*/ {"p=Electrical Power", "i=Current", "v=Voltage"},
		/*37*/ {"p=Electrical Power", "v=Voltage", "r=Resistance"},
		/*38*/ {"k=Kinetic Energy", "m=Mass", "v=Velocity"},
		/*39*/ {"a=Acceleration", "v=Change in Velocity", "t=Change in Time"},
		/*40*/ {"w=Weight", "m=Mass"},
		/*41*/ {"a=Centripetal Acceleration", "v=Velocity", "r=Radius"},
		/*42*/ {"p=Momentum", "m=Mass", "v=Velocity"},
		/*43*/ {"k=Rotational Kinetic Energy", "i=Moment of Inertia", "v=Angular Velocity"},
		/*44*/ {"l=Angular Momentum", "i=Moment of Inertia", "w=Angular Velocity"},
		/*45*/ {"p=Pressure", "f=Force", "a=Area"},
		/*46*/ {"c=Capacitance", "q=Charge", "v=Potential Difference"},
		/*47*/ {"e=Energy", "m=Mass"},
		/*48*/ {"d=Density", "m=Mass", "v=Volume"},
		/*49*/ {"p=Pressure", "v=Volume", "n=Number of Moles", "t=Temperature"},
		/*50*/ {"q=Heat Transferred", "t=Temperature Difference", "c=Specific Heat", "m=Mass"},
		/*51*/ {"k=Temperature in Kelvin", "c=Temperature in Celcius"},
		/*52*/ {"o=Molarity", "m=Moles", "v=Volume"},
		/*53*/ {"m=Number of Molecules", "l=Number of Moles"},
		/*54*/ {"Dot Product"},
		/*55*/ {"Cross Product"},
		/*56*/ {"Angle"},
		/*57*/ {"Magnitude"},
		/*58*/ {"Matrix Multiplication"},
		/*59*/ {"Matrix Determinant"},
		/*60*/ {"System of Equations"},
    };
    /**
     * 
     * Tutorial pages
     * 
     */
    public static final String[] CONTENT = new String[]{"Equations", "Search", "Calculating", "Clearing", "Favorites", "Filters"};
    /**
     * Builds and returns a new HashMap on every call, holding one text for each tutorial page
     * under the same six titles listed in CONTENT. A get with any other title returns null.
     * Because each caller gets its own map, changing it affects no other caller.
     */
    public static final Map<String, String> tutorial_text(){
    	// Created on each call rather than kept in a static field, so no earlier caller's edits
    	// carry over.
    	Map<String, String> tutorial_texts = new HashMap<String, String>();
    	// HashMap keeps no insertion order, so the order of these puts has no effect and iterating
    	// the map gives no fixed page order. Each key must be spelled exactly as in CONTENT, or a
    	// lookup by that title returns null.
    	tutorial_texts.put("Equations", "Math App includes a large database of equations which can be easily viewed and accessed in the main page.");
    	tutorial_texts.put("Clearing", "If you want to erase the numbers in all the text fields, click the trash can icon on the top right of the screen. If you want to erase an indiviual text field, click the name of the variable.");
    	tutorial_texts.put("Favorites", "You can add an equation to your favorites by clicking the star icon on the top of your screen. To access your favorites open the sliding menu.");
    	tutorial_texts.put("Filters", "In order to filter the list of equations, simply select one of the filter options in the drop down menu.");
    	tutorial_texts.put("Search", "You can search for specific equations or variables by clicking the magnifying glass icon on the top of the screen and typing keywords.");
    	tutorial_texts.put("Calculating", "In order to calculate, simply fill in the text fields for all the variables except the one you wish to calculate, then click the Calculate button on the top right of your screen.");
    	// The returned reference is the only one to this map; the class keeps no copy.
    	return tutorial_texts;
    }
    /**
     * Loads one Drawable per tutorial page through the given Context's resources and returns them
     * in a new HashMap under the same six titles as tutorial_text. A title looked up in both maps
     * therefore yields its text and its image. All six images are loaded on every call, even when
     * only one is wanted.
     */
    public static final Map<String, Drawable> tutorial_imgs(Context c) {
    	// Keys must match tutorial_text and CONTENT exactly; a title spelled differently here
    	// would leave that page with text but no image.
    	Map<String, Drawable> tutorial_texts = new HashMap<String, Drawable>();
    	// c must be non-null. Calling getResources on a null Context throws NullPointerException
    	// before any entry is added.
    	tutorial_texts.put("Equations",c.getResources().getDrawable(R.drawable.tutorial_equations));
    	tutorial_texts.put("Clearing",c.getResources().getDrawable(R.drawable.tutorial_clear));
    	tutorial_texts.put("Favorites",c.getResources().getDrawable(R.drawable.tutorial_favorite));
    	tutorial_texts.put("Filters",c.getResources().getDrawable(R.drawable.tutorial_filter));
    	tutorial_texts.put("Search",c.getResources().getDrawable(R.drawable.tutorial_search));
    	tutorial_texts.put("Calculating",c.getResources().getDrawable(R.drawable.tutorial_calculate));
    	// The map is not cached here, so a caller that needs the images repeatedly can hold on to
    	// this result instead of calling again.
    	return tutorial_texts;
    }
}
